package data;

/**
 * The facts kept from an ipinfo.io reply: the address in first, its country code and the
 * network's organisation as isp.
 */
public final class LinesBinding {
	public final String first;
	public final String country;
	public final String isp;

	public LinesBinding(String first, String country, String isp) {
		this.first = first;
		this.country = country;
		this.isp = isp;
	}
}
