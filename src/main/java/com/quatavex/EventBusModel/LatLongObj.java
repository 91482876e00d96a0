/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.quatavex.EventBusModel;

public class LatLongObj {
}
