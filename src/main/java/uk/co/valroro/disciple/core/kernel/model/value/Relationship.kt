package uk.co.valroro.disciple.core.kernel.model.value

// The screens name Relationship2 without its number.
typealias Relationship = Relationship2
