// Stands in for the Gson that VLion's SDK bundles: hands on to com.google.gson.Gson.
package cn.vlion.ad.libs.gson;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
