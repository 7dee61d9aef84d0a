/*
 * Name and address pair whose public fields are overwritten before each probe.
 */
package SelriTro.netware;

import java.net.InetAddress;

public class HostInfo {
  public InetAddress address;
  public String name;

  public HostInfo(String name, InetAddress address) {
    this.name= name;
    this.address= address;
  }
}
