/*
 * Holds a deal's state, buyer, last offer amount and list of events, read from JSON and passed
 * between Android components as a Parcelable. State checks compare the state string against the
 * STATE constants. The event helpers sort a copy of events newest first to find the latest one,
 * which getLastChatMessage turns into preview text. mapDealEvents replaces events with a list that
 * adds message-type copies of some events. Equality and hashing use id alone.
 */
package com.dallatec.close5.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Deal implements android.os.Parcelable{

	/**
	 * A source-retained marker that limits annotated Strings to the five state constants for lint
	 * checks.
	 */
	@Retention(value = RetentionPolicy.SOURCE)
	@StringDef({STATE_OFFER, STATE_CHAT, STATE_FINALIZED, STATE_DECLINED, STATE_CANCELLED})
	public @interface DealState {}

	public static final String STATE_OFFER = "offer";
	public static final String STATE_CHAT = "chat";
	public static final String STATE_FINALIZED = "finalized";
	public static final String STATE_DECLINED = "declined";
    /**
     * The stored value is spelled "canceled" with one l, though the constant name has two.
     */
    public static final String STATE_CANCELLED = "canceled";

	@JsonProperty("id")
	public String id;

	@JsonProperty("buyer")
	public LightUser buyer;

	@JsonProperty("")
	public Date createdAt;

	@JsonProperty("lastEventBy")
	public String lastEventBy;

	@JsonProperty("lastOfferAmount")
	public int lastOfferAmount;

	@JsonProperty("loc")
	public List<Double> location;

	@JsonProperty("state")
	public String state;

	@JsonProperty("updatedAt")
	public Date updatedAt;

	@JsonProperty("events")
	public List<DealEvent> events;


	/**
	 * Copies events and sorts the copy newest first by negating the compareTo result, leaving the
	 * events list unchanged. events and every event's createdAt must be non-null.
	 */
	public ArrayList<DealEvent> getEventsSortedByDate() {
		ArrayList<DealEvent> eventsCopy = new ArrayList<>();
		for (DealEvent event : events) {
			eventsCopy.add(event);
		}
		Collections.sort(eventsCopy, (lhs, rhs) -> -lhs.createdAt.compareTo(rhs.createdAt));

		return eventsCopy;
	}

	public DealEvent getLatestEvent() {
		// Takes index 0 of the newest-first copy; an empty events list throws
		// IndexOutOfBoundsException.
		return getEventsSortedByDate().get(0);
	}


	public boolean isFinalized() {
		return STATE_FINALIZED.equals(this.state);
	}

	public boolean offerWasAccepted() {
		// Counts chat as accepted as well as finalized; offer, declined and canceled give false.
		return (STATE_CHAT.equals(this.state) || isFinalized());
	}

	public boolean isChatting() {
		return STATE_CHAT.equals(this.state);
	}

	public boolean isCanceled() {
		return STATE_CANCELLED.equals(this.state);
	}

	private boolean userIsBuyer(@NonNull String userId) {
		return userId.equals(buyer.userId);
	}

	public LightUser getOtherUserInDeal(@NonNull String currentUserId, @NonNull LightUser seller) { //userId refers to the userId of the current user in the session
		// Anyone who is not the buyer is treated as the seller side, so a buyer gets the seller
		// passed in, and anyone else gets the buyer.
		return !userIsBuyer(currentUserId) ? buyer : seller;
	}

	public String getLastChatMessage(@NonNull String userId, @NonNull LightUser seller) {
		String lastMessage = "";

		// Outside the chat state the result stays an empty string.
		if (isChatting()) {
			DealEvent dealEvent = getLatestEvent();

			if (dealEvent.isChatMessage()) {
				StringBuilder messageBuilder = new StringBuilder();
				// Messages by the current user get the "You" label, as in "You: see you at 5";
				// others get the other party's display name.
				if (dealEvent.userId.equals(userId)) {
					messageBuilder.append("You");
				} else {
					messageBuilder.append(getOtherUserInDeal(userId, seller).getDisplayName(userId));
				}
				messageBuilder.append(": ").append(dealEvent.message);

				lastMessage = messageBuilder.toString();
			} else {
				// A latest event that is not a chat message shows only who the chat is with.
				lastMessage = String.format("With %s", getOtherUserInDeal(userId, seller).getDisplayName(userId));
			}

		}

		return lastMessage;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Deal deal = (Deal) o;

		// Deals are equal when their ids match; id must be non-null here and in hashCode.
		return id.equals(deal.id);

	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}



	////////////////////////////////////////////////
	// Parcelable
	////////////////////////////////////////////////

	public static final Parcelable.Creator<Deal> CREATOR = new Parcelable.Creator<Deal>() {
		public Deal createFromParcel(Parcel source) {
			return new Deal(source);
		}

		public Deal[] newArray(int size) {
			return new Deal[size];
		}
	};

	public Deal() {

	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, and a stored -1 for a date
	 * turns back into null.
	 */
	protected Deal(Parcel in) {
		this.id = in.readString();
		this.buyer = in.readParcelable(User.class.getClassLoader());
		long tmpCreatedAt = in.readLong();
		this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
		this.lastEventBy = in.readString();
		this.lastOfferAmount = in.readInt();
		this.location = new ArrayList<>();
		in.readList(this.location, List.class.getClassLoader());
		this.state = in.readString();
		long tmpUpdatedAt = in.readLong();
		this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
		this.events = in.createTypedArrayList(DealEvent.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeParcelable(this.buyer, 0);
		// -1 stands for a null date, matched by the constructor's check.
		dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
		dest.writeString(this.lastEventBy);
		dest.writeInt(this.lastOfferAmount);
		dest.writeList(this.location);
		dest.writeString(this.state);
		dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1);
		dest.writeTypedList(events);
	}

	public void mapDealEvents() {
		List<DealEvent> tempEvents = new ArrayList<>();

		// Each event is kept. One with a non-empty message that is an initial offer, accept or
		// decline is followed by a clone typed "message" with its id negated. For example, an
		// offer with id 12 is followed by a message with id -12, so the text shows as its own
		// entry. A failed clone skips only the copy.
		for (DealEvent dealEvent : events) {
			tempEvents.add(dealEvent);
			if (!TextUtils.isEmpty(dealEvent.message) && (dealEvent.isInitialOffer() || dealEvent.isAcceptOffer() || dealEvent.isDeclineOffer())) {
				try {
					DealEvent msgDealEventl = (DealEvent) dealEvent.clone();
					msgDealEventl.type = "message";
					msgDealEventl.id = msgDealEventl.id * -1;
					tempEvents.add(msgDealEventl);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		// The list is replaced rather than edited, and a second call adds another copy after each
		// qualifying original.
		events = tempEvents;

	}
}
