// Stand-in for the Qiyu customer-service SDK's StatusBarNotificationConfig (not the library): notification settings; nothing is configurable here.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig { }
