delete from tenant_info;
delete from profile;
delete from social_item;
delete from social_items_data;
delete from disposition;
delete from items_disposition;
delete from attribute;
delete from attribute_value;
delete from item_attribute;
delete from automated_rule;
delete from agent_next_action;

insert into tenant_info (domain_id, tenant_id, vcc_disposition_only) values (100, 1, false), (200, 2, true);

insert into profile (tenant_id, id, five9_profile_id, name, rulesfilename, nbafilename, vcc_disposition_only) values
	(1, 10, null, 'Support', 'rules.drl', 'nba.drl', false),
	(1, 11, 501, 'Campaign', 'campaign.drl', null, false),
	(1, 12, null, 'Vcc', 'rules.drl', null, true),
	(2, 20, null, 'Support', 'rules.drl', null, false);

insert into social_item (tenant_id, id, profile_id, media_type, title) values
	(1, 'email-1', 10, 1, 'Refund please'),
	(1, 'chat-1', 10, 2, 'Refund please'),
	(1, 'unknown-1', 10, 2, 'Unknown names'),
	(1, 'vcc-1', 12, 2, 'Close me'),
	(2, 'close-2', 20, 2, 'Close me');

insert into social_items_data (tenant_id, social_item_id, full_data) values
	(1, 'email-1', '[{"bodyType":2,"textBodyPart":"<p>I want a <b>refund</b> of my order 12345 today</p>"}]'),
	(1, 'chat-1', '[{"bodyType":1,"textBodyPart":"I want a refund"}]');

insert into disposition (tenant_id, id, name, isclose, vcc) values
	(1, 7, 'Resolved', 1, false),
	(1, 8, 'Resolved', 0, true),
	(2, 6, 'Resolved', 1, false),
	(2, 9, 'Resolved', 0, true);

insert into attribute (tenant_id, id, name) values (1, 'a1', 'Topic');
insert into attribute_value (tenant_id, attribute_id, valueid, name) values (1, 'a1', 'v1', 'Billing');
