/*
 * Empty class; no smart-home state or operations are defined yet.
 */
package com.quavador.dca.smartHome;

public class SmartHomeManager {
}
