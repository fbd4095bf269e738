/*
 * Integer codes naming phone, tablet and box as device kinds.
 */
package com.elralor.HCRZZsibada.huawei;

 /**华为设备标识
  *
  * 管理设备类型
  */
public interface DeviceType {
    int PHONE = 4;
    int TABLET = 5;
    int BOX = 7;
}
