// Plain stand-in for Firebase's Kotlin entry object (com.google.firebase.ktx.Firebase); the Remote Config
// stand-in hangs off it.
package com.google.firebase.ktx

object Firebase
