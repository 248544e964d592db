-- Stand-in repository tables for the maker's shared database libraries, which no registry serves.
-- Spring Boot runs this file on the in-memory H2 database at start.

create table tenant_info (
	domain_id bigint primary key,
	tenant_id bigint not null,
	vcc_disposition_only boolean default false not null
);

-- rulesfilename and nbafilename are relative to app.settings.naslocation
create table profile (
	tenant_id bigint not null,
	id bigint not null,
	five9_profile_id bigint,
	name varchar(255),
	rulesfilename varchar(1024),
	nbafilename varchar(1024),
	vcc_disposition_only boolean default false not null,
	primary key (tenant_id, id)
);

-- One row an item, with its tags, cluster and contact; custom_fields is a JSON array of
-- {"key":..,"value":..} objects. The disposition columns and spam are written by the service.
create table social_item (
	tenant_id bigint not null,
	id varchar(64) not null,
	profile_id bigint,
	social_item_id varchar(255),
	url varchar(1024),
	title varchar(1024),
	publication_id varchar(255),
	author_account varchar(255),
	date_published varchar(64),
	media_type int default 0 not null,
	author varchar(255),
	influence_score double precision default 0 not null,
	relevancy double precision default 0 not null,
	start_time bigint default 0 not null,
	worked_by_id bigint,
	disposition_id bigint,
	disposition_time bigint,
	is_closed boolean default false not null,
	unified_disposition int default 0 not null,
	was_responded int default 0 not null,
	sentiment double precision default 0 not null,
	source varchar(255),
	custom_fields clob,
	sentimentscore double precision,
	manualissue int default 0 not null,
	autoissue bigint,
	detectedissue int default 0 not null,
	spam int default 0 not null,
	cluster_name varchar(255),
	cluster_tag varchar(255),
	cluster_classification varchar(255),
	contact_name varchar(255),
	contact_influence_score double precision default 0 not null,
	contact_enterprise_score int default 0 not null,
	contact_timezone varchar(64),
	contact_locale varchar(64),
	contact_location_name varchar(255),
	primary key (tenant_id, id)
);

-- For an email, full_data is a JSON array whose first element has bodyType (1 text, 2 HTML)
-- and textBodyPart.
create table social_items_data (
	tenant_id bigint not null,
	social_item_id varchar(64) not null,
	full_data clob,
	primary key (tenant_id, social_item_id)
);

-- vcc marks the VCC dispositions; isclose is 1 for a closing disposition
create table disposition (
	tenant_id bigint not null,
	id bigint not null,
	name varchar(255) not null,
	isclose int default 0 not null,
	vcc boolean default false not null,
	primary key (tenant_id, id)
);

create table items_disposition (
	tenant_id bigint not null,
	item_id varchar(64) not null,
	disposition_id bigint not null,
	user_id bigint not null,
	ctime bigint not null
);

create table attribute (
	tenant_id bigint not null,
	id varchar(64) not null,
	name varchar(255) not null,
	primary key (tenant_id, id)
);

create table attribute_value (
	tenant_id bigint not null,
	attribute_id varchar(64) not null,
	valueid varchar(64) not null,
	name varchar(255) not null,
	primary key (tenant_id, attribute_id, valueid)
);

create table item_attribute (
	tenant_id bigint not null,
	item_id varchar(64) not null,
	attribute_id varchar(64) not null,
	valueid varchar(64) not null
);

create table automated_rule (
	tenant_id bigint not null,
	item_id varchar(64) not null,
	priority varchar(16),
	posttag varchar(255),
	ctime bigint not null,
	profile_id varchar(64)
);

create table agent_next_action (
	tenant_id bigint not null,
	item_id varchar(64) not null,
	name varchar(255),
	action varchar(1024),
	ctime bigint not null,
	profile_id varchar(64)
);
