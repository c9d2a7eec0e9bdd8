package data;

/**
 * The facts kept from an IP lookup reply (ipinfo.io or ip-api.com): the address, its country code
 * and the network's organisation or ISP as isp.
 */
public final class IpInfo {
	public final String ip;
	public final String country;
	public final String isp;

	/**
	 * The fields are final; a new lookup makes a new IpInfo.
	 */
	public IpInfo(String ip, String country, String isp) {
		this.ip = ip;
		this.country = country;
		this.isp = isp;
	}
}
