/*
 * Empty interface with no methods; implementing it only adds a type.
 */
package com.ralvidor.markers;

public interface Marker {

}
