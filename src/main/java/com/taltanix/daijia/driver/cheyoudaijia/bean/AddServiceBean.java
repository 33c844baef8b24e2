/*
 * Empty class with no fields or methods.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class AddServiceBean  {
}
