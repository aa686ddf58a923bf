package com.dallatec.close5.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What an Actionable is about: the question asked, or the offer made.
 */
public class Meta {

    @JsonProperty("question")
    public String question;

    @JsonProperty("offer")
    public MetaOffer offer;
}
