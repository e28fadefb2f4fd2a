/* Stand-in for the GDT ad SDK's AdData (com.qq.e.comm.pi): a loaded ad's price. */
package com.qq.e.comm.pi;

public interface AdData {

    /** The ad's price in cents per thousand shows, -1 when it has none. */
    int getECPM();

    String getECPMLevel();
}
