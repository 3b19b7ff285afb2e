package app.scenario.list

/**
 * The help search screen (DtSearchFragment); ScenarioListAdapter hands a chosen search result to it.
 */
interface ScenarioSelectListener
