// Stand-in for the Qiyu customer-service SDK's ProductDetail (not the library): the product attached to a consult; carries nothing here.
package com.qiyukf.unicorn.api;

public class ProductDetail { }
