package entities

typealias CountryInfo = country.Country
