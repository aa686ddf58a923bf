/*
 * Holds image URL strings for five square sizes, serialized by Jackson with null fields left out.
 */
package com.dallatec.close5.model

import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_NULL)
data class UrlsOld(
        val size128x128: String = "",
        val size256x256: String = "",
        val size480x480: String = "",
        val size720x720: String = "",
        val size1024x1024: String = ""
)
