package dbtmodel;

/**
 * Body of the DBT status reply; DBTStatusResponse parses it and keeps only the meta fields.
 */
public class DBTDetailResponse {
}
