// Plain stand-in for the Facebook SDK class the code creates under this obfuscated name (name copied exactly;
// nothing of it is called).
package com.facebook;

public class Pi7RVu10bPi7RVu4fau10b {
}
