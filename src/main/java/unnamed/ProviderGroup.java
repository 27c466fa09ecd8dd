package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A group of ads that a page shows and releases together. */
public class ProviderGroup {
    public final List<Ad2> providers = new ArrayList<>();
}
