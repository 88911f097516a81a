package io.dcloud.H5A3BA961.application.entity;

/**
 * Payload type of the b_login reply (BaseEntity<LoginEntity>); the app reads only the
 * outer status and token, so it has no fields of its own.
 */
public class LoginEntity {
}
