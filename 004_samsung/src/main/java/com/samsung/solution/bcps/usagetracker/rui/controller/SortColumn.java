package com.samsung.solution.bcps.usagetracker.rui.controller;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;

/**
 * Collects (key, index) pairs so rows can be ordered by a key while keeping each row's original
 * index.
 */
public class SortColumn {

	/**
	 * Sort List Item
	 *
	 */
	static class ListItem{
		Object key;
		int number;

		public ListItem(Object _key, int _number){
			key=_key;
			number=_number;
		}

		public int GetIndexNo(){
			return number;
		}

		public String toString(){
			if(key==null) return "key : null, number :" + number;
			else return "key : " + key.toString() + ", number :" + number;
		}

		/**
		 * Null keys sort first; keys of one class compare by value, Strings ignoring case; Integer
		 * keys sort before String keys; a Date against an Integer or String compares by toString
		 * text, ignoring case. Any other key class returns 0, so such items keep their relative order.
		 */
		int compareList(ListItem object){
			if(this.key==null && object.key==null){
				return 0;
			}else if(this.key==null){
				return -1;
			}else if(object.key==null){
				return 1;
			}

			if(this.key.getClass()==object.key.getClass()){
				if(this.key.getClass()==Date.class){
					return ((Date)this.key).compareTo((Date)object.key);
				}else if(this.key.getClass()==String.class){
					return ((String)this.key).compareToIgnoreCase((String)object.key);
				}else if(this.key.getClass()==Integer.class){
					return ((Integer)this.key).compareTo((Integer)object.key);
				}
			}else{
				if(this.key.getClass()==Date.class){
					if(object.key.getClass()==String.class){
						// Date.toString starts with the weekday name, so a Date against a String
						// or Integer orders by that text, not by time.
						return  ((Date)this.key).toString().compareToIgnoreCase((String)object.key);
					}else if(object.key.getClass()==Integer.class){
						return  ((Date)this.key).toString().compareToIgnoreCase(((Integer)object.key).toString());
					}
				}else if(this.key.getClass()==Integer.class){
					if(object.key.getClass()==String.class){
						return  -1;
					}else if(object.key.getClass()==Date.class){
						return  ((Integer)this.key).toString().compareToIgnoreCase(((Date)object.key).toString());
					}
				}else if(this.key.getClass()==String.class){
					if(object.key.getClass()==Integer.class){
						return  1;
					}else if(object.key.getClass()==Date.class){
						return  ((String)this.key).compareToIgnoreCase(((Date)object.key).toString());
					}
				}
			}

			return 0;
		}
	}

	/**
	 * Compare (object1 > object2 ) : 1 (object1 = object2) : 0 (object1 <
	 * object2) : -1
	 */
	static class ListItemCompare_Ascending implements Comparator<ListItem>, Serializable{
    	private static final long serialVersionUID = 1L;
    
		public int compare(ListItem dataLeft, ListItem dataRight) {
			return dataLeft.compareList(dataRight);
		}

	};

	/**
	 * Compare (object1 > object2 ) : -1 (object1 = object2) : 0 (object1 <
	 * object2) : 1
	 */
	static class ListItemCompare_Descending implements Comparator<ListItem>, Serializable{
    	private static final long serialVersionUID = 1L;
    
		public int compare(ListItem dataLeft, ListItem dataRight) {
			// Arguments are swapped to reverse the order, so null keys end up last when
			// descending.
			return dataRight.compareList(dataLeft);
		}

	};

	private LinkedList<ListItem> list = new LinkedList<ListItem>();

	/**
	 * Save sorting key and indexnumber
	 * @param key sorting key
	 * @param number indexnumber
	 */
	public void Add(Object key, int number){
		list.add(new ListItem(key, number));
	}

	/**
	 * Return the index number at a specific position (sorted)
	 */
	public int GetNumber(int index) throws IndexOutOfBoundsException{
		return list.get(index).number;
	}

	/**
	 * Return the key at a specific position (sorted)
	 */
	public Object GetKey(int index)  throws IndexOutOfBoundsException{
		return list.get(index).key;
	}

	/**
	 * Return number of sorted keys
	 */
	public int GetSize(){
		return list.size();
	}

	/**
	 * Key sorting
	 * @param acending ascending sorting(true), descending sorting(false)
	 */
	public void Sort(Boolean acending){
		if(acending){
			// Collections.sort is stable, so items comparing equal keep their insertion order.
			java.util.Collections.sort(list, new ListItemCompare_Ascending());			
		}else{
			java.util.Collections.sort(list, new ListItemCompare_Descending());
		}
	}

	public String toString(){
		return list.toString();
	}
}
