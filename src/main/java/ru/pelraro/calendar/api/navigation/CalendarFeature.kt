package ru.pelraro.calendar.api.navigation

/** The calendar, when the portal has it installed. */
interface CalendarFeature
