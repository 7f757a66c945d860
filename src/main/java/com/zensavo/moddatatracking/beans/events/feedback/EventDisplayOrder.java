/*
 * Event recording which kind of element was shown and the order of its cards. Both values are
 * required strings, passed at construction through setters that throw on null.
 */
package com.zensavo.moddatatracking.beans.events.feedback;

import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * Ordre d’affichage des cards
 */
public class EventDisplayOrder extends AbsEvent {

    /**
     * Element type is set before the card order, so if both are null the element type error is the
     * one thrown.
     */
    public EventDisplayOrder(@NonNull final String elementType, @NonNull final String cardsOrder) {
        setParamElementType(elementType);
        setParamCardsOrder(cardsOrder);
    }

    @Override
    public EventType getType() {
        return EventType.DISPLAYORDER;
    }

    /**
     * Le type d’Element a afficher
     *
     * @param elementType le type d'element
     */
    public void setParamElementType(final String elementType) {
        if (elementType == null) {
            throw new IllegalArgumentException("The element type is not valid");
        }
        this.addParam(EventParamKey.DISPLAY_ORDER_ELEMENT_TYPE, elementType);
    }

    /**
     * La liste ordonnée des cartes affichées
     *
     * @param cardsOrder ordre des cartes
     */
    public void setParamCardsOrder(final String cardsOrder) {
        // The ordered list arrives already joined as one string and is stored as given; only null
        // is refused.
        if (cardsOrder == null) {
            throw new IllegalArgumentException("The card order is not valid");
        }
        this.addParam(EventParamKey.DISPLAY_ORDER_CARD_ORDERED_LIST, cardsOrder);
    }

}
