/*
 * An event that pairs a string key with an optional payload, which defaults to null.
 */
package com.garlatia.toutiao.event

class EventMessage(val key: String, val obj: Any? = null)
