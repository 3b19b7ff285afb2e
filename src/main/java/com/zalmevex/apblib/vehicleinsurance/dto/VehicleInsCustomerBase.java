/*
 * Abstract class with no members, so it can serve only as a base type.
 */
package com.zalmevex.apblib.vehicleinsurance.dto;

public abstract class VehicleInsCustomerBase {
}
