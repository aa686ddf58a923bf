/*
 * Holds the JSON order list of image ids, which is empty by default.
 */
package com.dallatec.close5.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ImageOrder(
        @JsonProperty("order")
        val order: List<ImageUniqueId>? = emptyList()
)
