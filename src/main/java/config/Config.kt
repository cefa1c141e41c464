package config

/** The onboarding session's configuration; it holds nothing yet. */
class Config
