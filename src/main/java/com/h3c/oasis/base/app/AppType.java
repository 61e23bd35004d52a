/*
 * The build flavours that share the code: the second app and the cloud-net app, each in a
 * domestic and an international (_INT) edition, and the OEM edition. AppConfig.APP_TYPE holds
 * the current one.
 */
package com.h3c.oasis.base.app;

public enum AppType {
    H3C_XIAOBEI,
    CLOUDNET_APP,
    CLOUDNET_APP_INT,
    OEM,
    H3C_XIAOBEI_INT
}
