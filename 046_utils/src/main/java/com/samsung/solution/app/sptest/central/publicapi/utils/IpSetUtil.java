package com.samsung.solution.app.sptest.central.publicapi.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;

/**
 * This class takes IPv4 ranges as input, expands them to single IPs and looks up the devices with those IP addresses.
 * Two input formats are supported:
 * <ul>
 * <li>CIDR notation (eg. 10.0.0.0/24)
 * <li>Ranges and lists per part (eg. 10.0.2-4,6.1-10)
 * </ul>
 * Multiple IP ranges can be entered by separating them with {@code ;}. The input has to consist only of IPs instead of host names.
 * It is not possible to mix both formats into one input string.
 * <p>
 * <b>CIDR notation</b>
 * <p>
 * The IP is separated with a slash from the network prefix. It consists of four parts, which are separated with dots and
 * represent numbers between 0 and 255. The network prefix gives the number of leading bits that belong to the network;
 * the remaining bits of the IP must be zero and span the range of IPs.
 * <p>
 * <b>Format with ranges and lists</b>
 * <p>
 * This notation is made from four parts separated by dots. A part can be a number or a range expressed as
 * <i>{@code <start>-<end>}</i>. More than one value can be given as list separated by {@code ,}.
 */
public class IpSetUtil {

	private static IListingManagerService listingManagerService = null;

	public static void setListingManagerService(
			IListingManagerService listingManagerService) {
		IpSetUtil.listingManagerService = listingManagerService;
	}

	/**
	 * Class that wraps min and max bounds for a range of IPs. IPv4 is
	 * represented by four bytes, so one byte is used to store each part.
	 */
	private static class _IpRange {
		private byte[] beginIP = new byte[4];
		private byte[] endIP = new byte[4];

		public _IpRange() {
		}

		public _IpRange(_ByteRange br0, _ByteRange br1, _ByteRange br2, _ByteRange br3) {
			this();
			this.beginIP[0] = br0.beginByte;
			this.endIP[0] = br0.endByte;
			this.beginIP[1] = br1.beginByte;
			this.endIP[1] = br1.endByte;
			this.beginIP[2] = br2.beginByte;
			this.endIP[2] = br2.endByte;
			this.beginIP[3] = br3.beginByte;
			this.endIP[3] = br3.endByte;
		}

		public byte[] getBeginIp() {
			return this.beginIP;
		}

		public byte[] getEndIp() {
			return this.endIP;
		}

		public int getRange() {
			int capacity = 1;

			for (int i = 0; i < 4; i++) {
				capacity *= this.endIP[i] - this.beginIP[i] + 1;
			}

			return capacity;
		}
	}

	/*
	 * Class that represents min and max bounds for one position of an IP.
	 */
	private static class _ByteRange {
		private byte beginByte, endByte;

		public _ByteRange(short s1, short s2) {
			this.beginByte = (byte) s1;
			this.endByte = (byte) s2;
		}
	}

	private List<_IpRange> ipList;

	public IpSetUtil() {
		ipList = new ArrayList<IpSetUtil._IpRange>();
	}

	/**
	 * Takes a String that represents an IP range in one of the supported
	 * notations and generates the IPs. Please see the class description for
	 * further details on the syntax.
	 * 
	 * @param ipRange
	 *            a {@code String} which stores the ranges which should be
	 *            expanded.
	 * @return an {@code Collection<String>} with all IPs as Strings in IPv4
	 *         notation
	 * @throws NullPointerException
	 *             is thrown if the input was null
	 * @throws IllegalArgumentException
	 *             is thrown if the input was not valid
	 */
	public Collection<String> getIps(String ipRange) {
		if (ipRange == null) {
			throw new NullPointerException();
		}

		if (!this
				.tryParseCIDRNotation(ipRange)
				&& !tryParseSimpleRange(ipRange)) {
			// if none of those methods could parse even one IP-Range the input is
			// not valid
			throw new IllegalArgumentException();
		}

		int total = 0;
		for (_IpRange ipr : this.ipList) {
			total += ipr.getRange();
		}

		// the capacity is only a hint and may come out negative for signed bytes
		Set<String> ips = new HashSet<String>(Math.max(total, 0));
		for (_IpRange ipr : this.ipList) {
			// the bytes are signed, so the bounds are compared as unsigned values
			for (int i0 = ipr.getBeginIp()[0] & 0xff; i0 <= (ipr.getEndIp()[0] & 0xff); i0 += 1) {
				for (int i1 = ipr.getBeginIp()[1] & 0xff; i1 <= (ipr.getEndIp()[1] & 0xff); i1 += 1) {
					for (int i2 = ipr.getBeginIp()[2] & 0xff; i2 <= (ipr.getEndIp()[2] & 0xff); i2 += 1) {
						for (int i3 = ipr.getBeginIp()[3] & 0xff; i3 <= (ipr.getEndIp()[3] & 0xff); i3 += 1) {
							try {
								ips.add(InetAddress
										.getByAddress(new byte[] { (byte) i0, (byte) i1, (byte) i2, (byte) i3 })
										.getHostAddress());
							} catch (UnknownHostException e) {
								// this can never happen as the array is inited
								// with 4 elements
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		return ips;
	}

	/**
	 * Takes a collection of Strings that represent IP ranges in one of the
	 * supported notations and generates the IPs. Please see the class
	 * description for further details on the syntax.
	 * 
	 * @param ipRangeList
	 *            a {@code Collection} of Strings which represent the IP ranges
	 * @return an {@code Collection<String>} with all IPs as Strings in IPv4
	 *         notation
	 * @throws IllegalArgumentException
	 *             is thrown if an input was not valid
	 */
	public Collection<String> getIps(Collection<String> ipRangeList) {
		Set<String> ipSet = new HashSet<String>();
		for (String ipRange : ipRangeList) {
			ipSet.addAll(this.getIps(ipRange));
		}

		return ipSet;
	}

	public static Collection<IDevice> parse(String ipRange) {
		if (ipRange == null || ipRange.length() == 0)
			throw new IllegalArgumentException();

		if (listingManagerService == null)
			throw new IllegalStateException("listing manager service not set.");

		final IpSetUtil util = new IpSetUtil();
		return util.internalParse(util.getIps(ipRange));
	}

	public static Collection<IDevice> parse(Collection<String> ipRangeList) {
		if (ipRangeList == null)
			throw new IllegalArgumentException();

		if (listingManagerService == null)
			throw new IllegalStateException("listing service not set.");

		final IpSetUtil util = new IpSetUtil();
		return util.internalParse(util.getIps(ipRangeList));
	}

	public Collection<IDevice> internalParse(Collection<String> ipList) {

		try {
			final IListingService<IDevice> listing = listingManagerService
					.getService(IDevice.class.getName());
			final List<Object> criterion = Arrays.asList(listing
					.getRestrictionFactory().in(
							IDeviceProperties.IpAddress.getId(), ipList));
			final IQueryFilter filter = listing.instanceQueryFilter(0,
					-1, null, criterion);
			return listing.getListing(filter);
		} catch (ListingException e) {
			e.printStackTrace();
			throw new RuntimeException("parsing error", e);
		}
	}

	private boolean tryParseCIDRNotation(String ipRange) {
		String[] ipItems = ipRange.split(";");

		for (String ipItem : ipItems) {
			String[] x = ipItem.split("/");

			// expects <ip>/<prefix length>
			if (x.length != 2) {
				return false;
			}

			// if the string can't be converted to a byte an exception will be
			// thrown
			byte bits = Byte.parseByte(x[1]);
			int ip = 0;

			String[] ipParts0 = x[0].split("\\.");
			for (int i = 0; i < 4; i++) {
				ip <<= 8;
				int part = Integer.parseInt(ipParts0[i]);
				if (part > 255) {
					throw new IllegalArgumentException();
				}
				ip += part;
			}

			byte shiftBits = (byte) (32 - bits);
			int ip1 = ip >> shiftBits << shiftBits;

			// eg. (1010 >> 1) << 1 ---> 1010 is a multiple of 2
			if (ip1 != ip) {
				// the prefix length may not contain informations about some
				// non-zero bits of the ip
				return false;
			}

			// set the host bits to ones to get the upper bound of all IPs
			int ip2 = (ip1 >> shiftBits);
			for (int k = 0; k < shiftBits; k++) {
				ip2 = (ip2 << 1) + 1;
			}

			_IpRange ipr = new _IpRange();

			for (int i = 0; i < 4; i++) {
				ipr.getBeginIp()[i] = (byte) ((ip1 >> ((3 - i) * 8)) & 0xff);
				ipr.getEndIp()[i] = (byte) ((ip2 >> ((3 - i) * 8)) & 0xff);
			}

			this.ipList.add(ipr);
		}

		return true;
	}

	private boolean tryParseSimpleRange(String ipRange) {
		String[] ipItems = ipRange.split(";");

		for (String ipItem : ipItems) {
			// ipParts stores the four ranges entered for the IP
			String[] ipParts = ipItem.split("\\.");
			if (ipParts.length < 4) {
				return false;
			}
			List<_ByteRange>[] levels = new List[4];

			for (int i = 0; i < 4; i++) {
				levels[i] = new ArrayList<IpSetUtil._ByteRange>();

				String[] ranges = ipParts[i].split(",");

				for (String range : ranges) {
					String[] rangeParts = range.split("-");
					if (rangeParts.length < 1 || rangeParts.length > 2) {
						return false;
					}

					short s1 = Short.parseShort(rangeParts[0]);
					short s2 = (rangeParts.length == 1) ? s1
							: Short.parseShort(rangeParts[1]);
					if (s1 > 255 || s2 > 255) {
						return false;
					}
					levels[i].add(new _ByteRange(s1, s2));
				}
			}
			for (_ByteRange br0 : levels[0]) {
				for (_ByteRange br1 : levels[1]) {
					for (_ByteRange br2 : levels[2]) {
						for (_ByteRange br3 : levels[3]) {
							_IpRange ipr = new _IpRange(br0, br1, br2, br3);
							ipList.add(ipr);
						}
					}
				}
			}
		}
		return true;

	}
}
