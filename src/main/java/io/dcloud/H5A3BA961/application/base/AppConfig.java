/*
 * Holds one process-wide static UserEntity, null until some code assigns it.
 */
package io.dcloud.H5A3BA961.application.base;

import io.dcloud.H5A3BA961.application.entity.UserEntity;

public class AppConfig {

    public static UserEntity user=null;
}
