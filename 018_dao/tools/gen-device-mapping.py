#!/usr/bin/env python3
"""Writes the mapping and the Liquibase change set of 019's StorableDevice (table devicemgt.device) from
its fields, as javap reads them from the compiled classes: every instance field, a column each; the
connection settings as rows of connection_settings; groups and allGroups through the association tables
group_device and group_all_device; each list of table rows (alerts, supplies, trays, ...) in a table of
its own, a row per element with the element's fields (a field naming the device is the row's parent),
loaded with the device (the UI services read them after the listing's transaction), as are the device's groups
(021's REST provider reads their ids after the listing's transaction). The id lists cached from the groups
(deviceGroupResourceIds, deviceAllGroupResourceIds) are built by the class from the groups: not stored.
The foreign resources the devices' listing joins (075's NativeJoinListingServiceImpl) get an association
named as 105's DefaultJoinCriteriaImpl names it from their entity, one-to-one on the device's id (the
aggregate) or one-to-many on their device_id (the troubles, the supplies' lifecycles, the detailed usage, the asset
history, the template assignments, the configuration results), for queries only (access "noop": the class has
no such field).
The output replaces what stands between the "generated" markers of devicemgt.hbm.xml and devicemgt.xml.

Usage (after a compile): python3 018_dao/tools/gen-device-mapping.py parts/target/classes
"""
import re, subprocess, sys

CLASSES = sys.argv[1] if len(sys.argv) > 1 else "parts/target/classes"
DEVICE = "com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice"
GROUP = "com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup"
HBM = "018_dao/src/main/resources/com/samsung/solution/app/devicemgt/central/dao/devicemgt.hbm.xml"
CHANGELOG = "018_dao/src/main/resources/META-INF/liquibase/devicemgt.xml"
CACHED = {"deviceGroupResourceIds", "deviceAllGroupResourceIds"}
JOINED = ["com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate"]
JOINED_MANY = ["com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble",
               "com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails",
               "com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceDetailedUsageRecord",
               "com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model.AssetHistoryRecord",
               "com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.DeviceAssociatedWithTemplate",
               "com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult"]
GROUP_SETS = {"groups": "group_device", "allGroups": "group_all_device"}
SIMPLE = {"java.lang.String": ("string", "TEXT"), "java.lang.Integer": ("integer", "INT"), "int": ("integer", "INT"),
          "java.lang.Long": ("long", "BIGINT"), "long": ("long", "BIGINT"), "java.lang.Boolean": ("boolean", "BOOLEAN"),
          "boolean": ("boolean", "BOOLEAN"), "java.util.Calendar": ("calendar", "TIMESTAMP"),
          "java.util.Date": ("timestamp", "TIMESTAMP"), "byte[]": ("binary", "BYTEA")}

_javap = {}
def javap(cls):
    if cls not in _javap:
        _javap[cls] = subprocess.run(["javap", "-p", "-cp", CLASSES, cls], check=True, capture_output=True, text=True).stdout
    return _javap[cls]

def fields(cls):
    out = []
    for line in javap(cls).splitlines():
        m = re.match(r"\s+(?:private|protected|public)?\s*((?:final |volatile )*)([\w.$<>\[\], ]+?) (\w+);$", line)
        if m and " static " not in " " + line and "transient" not in line:
            out.append((m.group(3), m.group(2)))
    return out

def is_enum(cls):
    first = [l for l in javap(cls).splitlines() if " class " in l or " enum " in l or " interface " in l]
    return bool(first) and ("extends java.lang.Enum<" in first[0])

def column(name):
    return re.sub(r"(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])", "_", name).lower()

def scalar(name, jtype, indent):
    """(hbm property, liquibase column) of a simple or enum field, or None."""
    col = column(name)
    if jtype in SIMPLE:
        htype, sqltype = SIMPLE[jtype]
        return (f'{indent}<property name="{name}" column="{col}" type="{htype}"/>',
                f'{indent}<column name="{col}" type="{sqltype}"/>')
    if "<" not in jtype and "." in jtype and is_enum(jtype):
        return (f'{indent}<property name="{name}" column="{col}">\n'
                f'{indent}    <type name="org.hibernate.type.EnumType"><param name="enumClass">{jtype}</param>'
                f'<param name="type">12</param></type>\n{indent}</property>',
                f'{indent}<column name="{col}" type="VARCHAR(64)"/>')
    return None

def main():
    props, cols, collections, tables, skipped = [], [], [], [], []
    for name, jtype in fields(DEVICE):
        if name == "resourceId" or name in CACHED:
            continue
        if name == "version":
            cols.append('            <column name="version" type="INT"/>')
            continue
        s = scalar(name, jtype, "        ")
        if s:
            props.append(s[0]); cols.append("    " + s[1])
            continue
        if jtype.startswith("com.samsung.solution.app.devicemgt.common.localapi.connectionsettings."):
            # loaded with the device: the task factories read a device's site connection after the listing's transaction
            col = column(name) + "_id"
            props.append(f'        <many-to-one name="{name}" column="{col}" class="{jtype}" cascade="all" unique="true" lazy="false"/>')
            cols.append(f'            <column name="{col}" type="BIGINT"/>')
            continue
        if name in GROUP_SETS:
            table = GROUP_SETS[name]
            # a device's own groups are loaded with it: 021's REST provider reads their ids after the listing
            loaded = ' lazy="false" fetch="subselect"' if name == "groups" else ""
            collections.append(f'        <set name="{name}" table="{table}" inverse="true"{loaded}>\n'
                               f'            <key column="device_id"/>\n'
                               f'            <many-to-many class="{GROUP}" column="group_id"/>\n        </set>')
            continue
        m = re.match(r"java\.util\.List<([\w.$]+)>$", jtype)
        if m:
            element, table = m.group(1), "device_" + column(re.sub(r"^device", "", name))
            eprops, ecols = [], []
            for ename, etype in fields(element):
                s = scalar(ename, etype, "                ")
                if etype == DEVICE:
                    eprops.insert(0, f'                <parent name="{ename}"/>')
                elif s:
                    eprops.append(s[0]); ecols.append("    " + s[1])
                else:
                    skipped.append(f"{element}.{ename} ({etype})")
            collections.append(f'        <list name="{name}" table="{table}" lazy="false" fetch="subselect">\n'
                               f'            <key column="device_id"/>\n'
                               f'            <list-index column="idx"/>\n'
                               f'            <composite-element class="{element}">\n' + "\n".join(eprops) +
                               f'\n            </composite-element>\n        </list>')
            tables.append(f'        <createTable schemaName="${{schema.name}}" tableName="{table}">\n'
                          f'            <column name="device_id" type="BIGINT">\n'
                          f'                <constraints nullable="false" references="${{schema.name}}.device(id)" foreignKeyName="fk_{table}"/>\n'
                          f'            </column>\n'
                          f'            <column name="idx" type="INT">\n                <constraints nullable="false"/>\n            </column>\n'
                          + "\n".join(ecols) + '\n        </createTable>')
            continue
        skipped.append(f"StorableDevice.{name} ({jtype})")

    for joined in JOINED:
        name = joined.replace(".", "_")
        collections.append(f'        <one-to-one name="{name[0].lower() + name[1:]}" class="{joined}" access="noop" fetch="join"/>')
    for joined in JOINED_MANY:
        name = joined.replace(".", "_")
        collections.append(f'        <set name="{name[0].lower() + name[1:]}" access="noop" inverse="true" optimistic-lock="false">\n'
                           f'            <key column="device_id"/>\n            <one-to-many class="{joined}"/>\n        </set>')

    hbm = (f'    <class name="{DEVICE}" table="device">\n'
           f'        <id name="resourceId" column="id">\n            <generator class="identity"/>\n        </id>\n'
           f'        <version name="version" column="version" type="integer"/>\n'
           + "\n".join(props) + "\n" + "\n".join(collections) + "\n    </class>")
    changes = ('    <changeSet id="devicemgt-4-device" author="devicemgt">\n'
               '        <createTable schemaName="${schema.name}" tableName="device">\n'
               '            <column name="id" type="BIGINT" autoIncrement="true">\n'
               '                <constraints primaryKey="true" nullable="false" primaryKeyName="pk_device"/>\n'
               '            </column>\n' + "\n".join(cols) + "\n        </createTable>\n" + "\n".join(tables) +
               '\n    </changeSet>')
    for path, text in ((HBM, hbm), (CHANGELOG, changes)):
        content = open(path).read()
        new = re.sub(r"(<!-- generated by 018_dao/tools/gen-device-mapping.py -->\n).*?([ ]*<!-- end of generated -->)",
                     lambda m: m.group(1) + text + "\n" + m.group(2), content, flags=re.S)
        if new == content and text not in content:
            sys.exit(f"no generated markers in {path}")
        open(path, "w").write(new)
    for s in skipped:
        print("not mapped:", s)

main()
