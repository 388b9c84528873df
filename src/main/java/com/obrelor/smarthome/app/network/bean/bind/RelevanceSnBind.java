/*
 * Binding body linking two serial numbers: a private LinkSn holds the first and second sn, which
 * are reached only through getters and setters.
 */
package com.obrelor.smarthome.app.network.bean.bind;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class RelevanceSnBind extends BaseData {

	private LinkSn link_sn;

	public LinkSn getLink_sn() {
		return link_sn;
	}

	public void setLink_sn(LinkSn link_sn) {
		this.link_sn = link_sn;
	}

	/**
	 * LinkSn is not a BaseData subclass, so when the outer toString prints link_sn it shows
	 * Object's default form rather than the two fields.
	 */
	public static class LinkSn {
        private String link_sn_first;
        private String link_sn_second;

        public String getLink_sn_first() {
            return link_sn_first;
        }

        public String getLink_sn_second() {
            return link_sn_second;
        }

        public void setLink_sn_first(String link_sn_first) {
            this.link_sn_first = link_sn_first;
        }

        public void setLink_sn_second(String link_sn_second) {
            this.link_sn_second = link_sn_second;
        }
    }
}
