// Stand-in for the maker's "generics" helper library: UpdateAccountEvent, posted on the event bus
// when the signed-in account's profile should be fetched again.
package generics.events;

public class UpdateAccountEvent {
}
