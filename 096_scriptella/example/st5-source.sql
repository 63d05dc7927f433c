-- The example source: the earlier server version's tables as 002's ST5 classes read them
-- (002 st5.hbm.xml), with one application package stored in two parts.
CREATE TABLE eam_package (id varchar(36) PRIMARY KEY, name varchar(255), description varchar(1024),
    provider varchar(255), release varchar(255));
CREATE TABLE eam_application (package_id varchar(36) NOT NULL REFERENCES eam_package, application_id varchar(255),
    vendor_id varchar(255), name varchar(255), description varchar(1024), provider varchar(255),
    release varchar(255), version varchar(255));
CREATE TABLE eam_package_file_part (package_id varchar(36) NOT NULL REFERENCES eam_package, part_index int NOT NULL,
    data bytea, PRIMARY KEY (package_id, part_index));
INSERT INTO eam_package VALUES ('p1', 'Scan to folder', 'Scans to a shared folder', 'Example', '2');
INSERT INTO eam_application VALUES ('p1', 'scanfolder', 'example', 'Scan to folder', 'Scans to a shared folder',
    'Example', '2', '1.0.0');
INSERT INTO eam_package_file_part VALUES ('p1', 0, convert_to('first part,', 'UTF8'));
INSERT INTO eam_package_file_part VALUES ('p1', 1, convert_to('second part', 'UTF8'));
-- Driver files, stored in parts as DriverFileDaoImpl reads them (002 st5.hbm.xml), and the firmware and file
-- storage files of the earlier version.
CREATE TABLE driver_file (id bigint PRIMARY KEY, file_name varchar(255), version varchar(255));
CREATE TABLE driver_file_part (driver_id bigint NOT NULL REFERENCES driver_file, part_index int NOT NULL, data bytea,
    PRIMARY KEY (driver_id, part_index));
CREATE TABLE firmware (id bigint PRIMARY KEY, file_name varchar(255), version varchar(255), data bytea);
CREATE TABLE file_storage (id bigint PRIMARY KEY, file_name varchar(255), version varchar(255), data bytea);
INSERT INTO driver_file VALUES (7, 'upd-driver.zip', '3.1.0');
INSERT INTO driver_file_part VALUES (7, 0, convert_to('driver ', 'UTF8'));
INSERT INTO driver_file_part VALUES (7, 1, convert_to('content', 'UTF8'));
INSERT INTO firmware VALUES (8, 'fw-v2.hd', '2.0.0', convert_to('firmware content', 'UTF8'));
INSERT INTO file_storage VALUES (9, 'logo.prn', '1.0.0', convert_to('file storage content', 'UTF8'));
-- The web server's certificate: a base64 JKS keystore (key password 123456, HttpSettingsManager's), which
-- st5-source.sh makes with keytool and stores here.
CREATE TABLE http_settings (certificate text);
