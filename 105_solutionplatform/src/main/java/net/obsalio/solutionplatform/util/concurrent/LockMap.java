package net.obsalio.solutionplatform.util.concurrent;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Gives back one shared monitor object per key, so threads that pass equal keys synchronize on the
 * same object.
 */
public class LockMap<T> {

	private final ConcurrentMap<T, Object> lockMap = new ConcurrentHashMap<T, Object>();
	
	public Object getLockForObject(T objectToLockOn) {
		Object answer = new Object();
		// putIfAbsent is atomic: when two threads race, the loser receives the winner's object and
		// its own new one is discarded. Entries are never removed.
		Object mapAnswer = lockMap.putIfAbsent(objectToLockOn, answer);
		if (mapAnswer != null) {
			answer = mapAnswer;
		}
		return answer;
	}
	
}
