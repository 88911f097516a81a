// Stand-in for the Qiyu customer-service SDK's SavePowerConfig (not the library): power-saving settings; nothing is configurable here.
package com.qiyukf.unicorn.api;

public class SavePowerConfig { }
