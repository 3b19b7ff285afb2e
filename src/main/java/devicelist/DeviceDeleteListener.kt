package devicelist

/**
 * The screen that a trusted-device row's delete action reports to; the row's click handler casts
 * it back to ManageDeviceFragment.
 */
interface DeviceDeleteListener
