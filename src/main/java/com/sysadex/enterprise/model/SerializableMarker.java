/*
 * Empty class whose only role is implementing Serializable; it adds no fields.
 */
package com.sysadex.enterprise.model;

import java.io.Serializable;

public class SerializableMarker implements Serializable{
}
