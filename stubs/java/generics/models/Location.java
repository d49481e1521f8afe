// Stand-in for the maker's "generics" helper library: models.Location, a named map point. The app
// hands these to code typed with its own normenex.hgt.android.models.Location, whose fields and
// accessors (name, lnglat, getLatlng) it shares, so it is that class.
package generics.models;

public class Location extends normenex.hgt.android.models.Location {
}
