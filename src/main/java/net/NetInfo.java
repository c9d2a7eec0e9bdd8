package net;

/**
 * The facts kept from an ip-api.com reply.
 */
public final class NetInfo {
	public final String ip;
	public final String country;
	public final String isp;

	public NetInfo(String ip, String country, String isp) {
		this.ip = ip;
		this.country = country;
		this.isp = isp;
	}
}
