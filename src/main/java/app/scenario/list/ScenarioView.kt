package app.scenario.list

/**
 * The screen that shows a scenario's decision-tree path (ScenarioFragment); ResultListAdapter
 * hands its option clicks to it.
 */
interface ScenarioView
