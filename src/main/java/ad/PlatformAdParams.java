package ad;

/** What BaseAdController sends to the SSP with its ad request. */
public class PlatformAdParams {
    public String appKey;
    public String adPlacementId;
    public String adType;
    public boolean html5;
    public boolean gdt;
    public boolean isSupportDeeplink;
}
