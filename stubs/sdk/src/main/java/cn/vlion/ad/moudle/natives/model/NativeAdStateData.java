// Stands in for VLion's ad status data (a type only: the stand-in reports no status).
package cn.vlion.ad.moudle.natives.model;

public class NativeAdStateData {
}
