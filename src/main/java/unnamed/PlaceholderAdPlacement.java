/*
 * Ad placement with a fixed name, no first base argument, and a type id taken once from
 * AdPlacement.nextPlacementType when the class loads.
 */
package unnamed;

public final class PlaceholderAdPlacement extends AdPlacement
{
	public static final int placementType = AdPlacement.nextPlacementType();

	@Override
	public final int getType()
	{
		return placementType;
	}

	@Override
	public final String getPlacementName()
	{
		return "PLACEHOLDER_PLACEMENT";
	}

	public PlaceholderAdPlacement(AdConfig config, AdRequestData adRequestData, AdEventSink eventSink)
	{
		super(null, config, adRequestData, eventSink);
	}
}
