// Stand-in for the installer framework's com.installshield.product.SoftwareVersion: a version as
// major.minor.maintenance.update (text parts).
package com.installshield.product;

public class SoftwareVersion {
    private String major = "0";
    private String minor = "0";
    private String maintenance = "0";
    private String update = "0";

    public String getMajor() { return major; }
    public void setMajor(String v) { major = v; }
    public String getMinor() { return minor; }
    public void setMinor(String v) { minor = v; }
    public String getMaintenance() { return maintenance; }
    public void setMaintenance(String v) { maintenance = v; }
    public String getUpdate() { return update; }
    public void setUpdate(String v) { update = v; }

    /** Parses "1.2.3.4" (missing parts are 0). */
    public static SoftwareVersion parse(String s) {
        SoftwareVersion v = new SoftwareVersion();
        String[] p = s.trim().split("\\.");
        if (p.length > 0 && p[0].length() > 0) v.major = p[0];
        if (p.length > 1) v.minor = p[1];
        if (p.length > 2) v.maintenance = p[2];
        if (p.length > 3) v.update = p[3];
        return v;
    }

    /** Numeric comparison part by part. */
    public int compareTo(SoftwareVersion o) {
        String[] a = {major, minor, maintenance, update}, b = {o.major, o.minor, o.maintenance, o.update};
        for (int i = 0; i < 4; i++) {
            int c = Long.compare(num(a[i]), num(b[i]));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String toString() {
        return major + "." + minor + "." + maintenance + "." + update;
    }
}
