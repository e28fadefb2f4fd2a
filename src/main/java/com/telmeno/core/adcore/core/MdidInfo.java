package com.telmeno.core.adcore.core;

/** The device's advertising ids: the OAID and the CDID the core got for it. */
public class MdidInfo {

    /**
     * Both ids start null and stay so until set, so a reader must allow for either being missing.
     */
    private String oaid;
    private String cdid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getCdid() {
        return cdid;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }
}
