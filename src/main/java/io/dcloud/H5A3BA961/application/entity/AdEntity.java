package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of GET Ad. Nothing reads its content (HttpData.getAd has no caller).
 */
public class AdEntity {
}
