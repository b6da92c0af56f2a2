package ua.gartevan.dynamicregistration.registrationmodel

import com.squareup.moshi.JsonClass

/**
 * The form's "questionTypes" object: each question type name mapped to the type string its
 * questions carry.
 */
@JsonClass(generateAdapter = true)
class QuestionTypes(val types: Map<String, String>)
