// Stand-in for AMap's MyLocationStyle (not the library): the app only declares a field of it.
package com.amap.api.maps.model;

public class MyLocationStyle { }
