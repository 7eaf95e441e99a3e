// Stands in for Sogou's feed ad (a type only: nothing loads one).
package com.sogou.feedads.api;

public class AdData {
}
